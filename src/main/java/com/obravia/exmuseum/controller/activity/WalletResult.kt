/*
 * Wraps the list of Wallet entries, the items that WalletAdapter renders, in the setting_list
 * field.
 */
package com.obravia.exmuseum.controller.activity

data class WalletResult(var setting_list: List<Wallet>)
