package com.obravia.exmuseum.model.data

/**
 * 用户心藏
 */
class LoveStore
