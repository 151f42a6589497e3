package com.obravia.exmuseum.model;

/**
 * 旧物新增、修改或公开状态变化后发出的事件，收到后重新加载旧物列表
 */
public class OldGoodEdit {

}
