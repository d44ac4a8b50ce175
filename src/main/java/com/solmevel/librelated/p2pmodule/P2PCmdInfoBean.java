package com.solmevel.librelated.p2pmodule;

/**
 * patrol p2p brige jni lib command 's info assembly
 */
public class P2PCmdInfoBean 
{
	private IP2PCmdRecallHandle mP2PRecallHandleObject;//p2p command's recall handle object
	private int mP2PTaskCmdID; //p2p lib task cmd id
	private int mP2PTaskTypeID;//p2p lib task type id
	
	/**
	 * First string argument of a command: the account for init, the server device ID for bind,
	 * unbind and way commands, or the SN for the SN lookup. It stays null when the command takes
	 * none.
	 */
	private String mLParam;
	/**
	 * Second string argument: the password for init, the license for bind and way commands, and an
	 * empty string for the SN lookup.
	 */
	private String mWParem;

	/**
	 * init P2P Command Info Bean _ type only
	 */
	public void initCommandInfoBean(int taskTypeID ,  IP2PCmdRecallHandle p2PRecallHandleObject)
	{
		setP2PTaskTypeID(taskTypeID);
		// Only this overload and the taskCmdID overloads write the command ID. The string-only
		// overloads leave it unchanged, which is 0 on a fresh bean.
		setP2PTaskCmdID(0);
		setP2PRecallHandleObject(p2PRecallHandleObject);
	}
	
	/**
	 * init P2P Command Info Bean _ Include a L param 
	 */
	public void initCommandInfoBean(int taskTypeID , String lParam,  IP2PCmdRecallHandle p2PRecallHandleObject)
	{
		setP2PTaskTypeID(taskTypeID);
		setLParam(lParam);
		setP2PRecallHandleObject(p2PRecallHandleObject);
	}
	
	/**
	 * init P2P Command Info Bean _ Include two param - l and w param
	 */
	public void initCommandInfoBean(int taskTypeID , String lParam , String wParem,  IP2PCmdRecallHandle p2PRecallHandleObject)
	{
		setP2PTaskTypeID(taskTypeID);
		
		setLParam(lParam);
		setWParem(wParem);
		
		setP2PRecallHandleObject( p2PRecallHandleObject);
	}	
	
	
	/**
	 * init P2P Command Info Bean
	 */
	public void initCommandInfoBean(int taskTypeID ,int taskCmdID,  IP2PCmdRecallHandle p2PRecallHandleObject)
	{
		setP2PTaskTypeID(taskTypeID);
		setP2PTaskCmdID(taskCmdID);
		setP2PRecallHandleObject(p2PRecallHandleObject);
	}
	
	/**
	 * init P2P Command Info Bean
	 */
	public void initCommandInfoBean(int taskTypeID ,int taskCmdID, String lParam , String wParem,  IP2PCmdRecallHandle p2PRecallHandleObject)
	{
		setP2PTaskTypeID(taskTypeID);
		setP2PTaskCmdID(taskCmdID);
		
		setLParam(lParam);
		setWParem(wParem);
		setP2PRecallHandleObject( p2PRecallHandleObject);
	}	
	
		
	/**
	 * get p2p recall handle object  _ store the command react function object
	 */
	public IP2PCmdRecallHandle getP2PRecallHandleObject()
	{
		return mP2PRecallHandleObject;
	}
	/**
	 * set p2p recall handle object  _ store the command react function object
	 */
	public void setP2PRecallHandleObject(IP2PCmdRecallHandle mP2PRecallHandleObject)
	{
		this.mP2PRecallHandleObject = mP2PRecallHandleObject;
	}
	
	/**
	 * get p2p command id
	 */
	public int getP2PTaskCmdID()
	{
		return mP2PTaskCmdID;
	}
	/**
	 * set p2p command id
	 */
	public void setP2PTaskCmdID(int mP2PTaskCmdID)
	{
		this.mP2PTaskCmdID = mP2PTaskCmdID;
	}

	/**
	 * get p2p command type id : P2P_CMD_TYPE_ID_*
	 */
	public int getP2PTaskTypeID()
	{
		return this.mP2PTaskTypeID;
	}
	/**
	 * set p2p command type id
	 */
	public void setP2PTaskTypeID(int mP2PTaskTypeID)
	{
		this.mP2PTaskTypeID = mP2PTaskTypeID;
	}
	
	/**
	 * get p2p Command l param
	 */
	public String getLParam()
	{
		return this.mLParam;
	}
	
	/**
	 * set p2p Command l param
	 */
	public void setLParam(String mLParam)
	{
		this.mLParam = mLParam;
	}
	
	/**
	 * get p2p Command w param
	 */
	public String getWParem()
	{
		return this.mWParem;
	}
	
	/**
	 * set p2p Command w param
	 */
	public void setWParem(String mWParem)
	{
		this.mWParem = mWParem;
	}
	
}
