package com.huawei.pay.ui.idcard.upload;

/**
 * 实现此接口用于监听图片来源的回调。
 */
public interface SourceSelectListener {
  
  /**
   * 选中图片来源后的回调接口。
   * @param which which中传入被用户选中的图片来源选项的下标，取消时为 -1。
   */
  public void onSourceSelected(int which);
  
}
