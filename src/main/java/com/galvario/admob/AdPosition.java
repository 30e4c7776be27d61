package com.galvario.admob;

/**
 * バナー広告の表示位置。
 */
public enum AdPosition {
  /**
   * 画面下
   */
  Bottom,
  /**
   * 画面上
   */
  Top
}
