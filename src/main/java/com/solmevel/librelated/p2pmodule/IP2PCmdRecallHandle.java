/*
 * Callbacks for a P2P command's result: success with a received object, or failure with an error
 * code.
 */
package com.solmevel.librelated.p2pmodule;

public interface IP2PCmdRecallHandle {
    public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object recObject);

    public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfoBean, long errCode);
}
