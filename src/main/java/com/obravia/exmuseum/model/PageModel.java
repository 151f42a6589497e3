package com.obravia.exmuseum.model;

/**
 * 分页数据的外层，JSONUtil.getPageModel 按 PageModel&lt;T&gt; 解析；现有接口都不返回这种结构，所以不带字段
 */
public class PageModel<T> {

}
