// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean;

import java.util.ArrayList;
import java.util.List;

public class P2PBindNodeList {
    private List<P2PBindNode> mListP2pBindNode = new ArrayList<P2PBindNode>();

    public P2PBindNodeList() {
    }

    public List<P2PBindNode> getListP2pBindNode() {
        return mListP2pBindNode;
    }

    public void setListP2pBindNode(List<P2PBindNode> mListP2pBindNode) {
        this.mListP2pBindNode = mListP2pBindNode;
    }

    public synchronized void setListP2pBindNodeWithCopy(List<P2PBindNode> l) {
        mListP2pBindNode = new ArrayList<P2PBindNode>(l);
    }
}
