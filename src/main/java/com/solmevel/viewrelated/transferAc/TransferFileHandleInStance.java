/*
 * Single process-wide holder, created eagerly when the class loads; its private constructor makes
 * the TransferFileParserHandle that callers reach through
 * getInstance().getTransferFileParserHandle().
 */
package com.solmevel.viewrelated.transferAc;

/**
 * Holds the copy task parser for the whole process. Callers reach it through getInstance().
 */
public class TransferFileHandleInStance {

    private static TransferFileHandleInStance transFHInStance = new TransferFileHandleInStance();

    private TransferFileParserHandle mTransferFileParserHandle;

    public static TransferFileHandleInStance getInstance() {
        return transFHInStance;
    }

    private TransferFileHandleInStance() {
        mTransferFileParserHandle = new TransferFileParserHandle();
    }

    public TransferFileParserHandle getTransferFileParserHandle() {
        return mTransferFileParserHandle;
    }

    /**
     * A replacement is seen only by later getter calls; code still holding the old parser keeps
     * using it.
     */
    public void setTransferFileParserHandle(TransferFileParserHandle transferFileParserHandle) {
        mTransferFileParserHandle = transferFileParserHandle;
    }
}
