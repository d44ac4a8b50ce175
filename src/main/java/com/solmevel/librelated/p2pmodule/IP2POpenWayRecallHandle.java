/*
 * A single callback reporting an open way, its result and an error code.
 */
package com.solmevel.librelated.p2pmodule;

public interface IP2POpenWayRecallHandle {

    // 后台服务器打开码流 回调函数
    public void recallHandleWithOpenWay(int openway, int result, long errCode);
}
