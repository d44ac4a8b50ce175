package com.solmevel.viewrelated.basicframe.interfaces;

/**
 * The Interface IThumbImageHandleNotifyDelegate.
 * <p>
 * 缩略图处理完成后刷新UI等操作的回调接口.
 */
public interface IThumbImageHandleNotifyDelegate {

    /**
     * Refresh thumb image show for file node.
     *
     * @param index the index
     */
    void refreshThumbImageShowForFileNode(int index);
}
