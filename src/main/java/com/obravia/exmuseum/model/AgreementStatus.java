/*
 * Wraps the agree flag of the agreement status. The flag defaults to false when absent.
 */
package com.obravia.exmuseum.model;

/**
 * 协议同意状态（agreementStatus 接口返回）
 */
public class AgreementStatus {
    private boolean agree;

    public boolean isAgree() {
        return agree;
    }
}
