/*
 * Runs calls into a native P2P library one at a time on a single background thread that drains a
 * shared list of command beans. Each public request method builds a P2PCmdInfoBean holding a type
 * ID, optional string parameters and a recall handler, then appends it to the list under the
 * instance lock. The loop thread is started by the private constructor of the eagerly built
 * singleton. It takes the head of the list, calls the JNI method that matches the type ID, reports
 * the result to the bean's handler and removes the bean. The instance is itself a handler: a
 * successful init queues a port request, and a successful port reply updates the stored port and
 * starts the server device list and binding work.
 */
package com.solmevel.librelated.p2pmodule;

import android.os.Build;

import com.wd.jni.P2PJNIInterface;
import com.wd.jnibean.P2PBindNodeList;
import com.wd.jnibean.P2POpenWayStatus;
import com.wd.jnibean.TempRemoteInfoFormSN;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.logmanage.LOG;

import java.util.ArrayList;
import java.util.List;

/**
 * patrol p2p jni lib instance
 *
 */
public class P2PJniLibInstance implements IP2PCmdRecallHandle
{
	/**
	 * Type IDs stored in each bean and matched by the loop's if/else chain; any ID not matched
	 * there gets no JNI call and, unless it is one of the excluded types, is reported as a success
	 * with a null result, because nRet stays 0.
	 */
	public static final int P2P_CMD_TYPE_ID_INIT_LIB 				  = 1;
	public static final int P2P_CMD_TYPE_ID_DESTORY_LIB 			  = 2;
	public static final int P2P_CMD_TYPE_ID_ACCEPT_DEVLIST 			  = 3;
	public static final int P2P_CMD_TYPE_ID_BIND_DEVICE 			  = 4;
	public static final int P2P_CMD_TYPE_ID_UNBIND_DEVICE 			  = 5;

	public static final int P2P_CMD_TYPE_ID_OPEN_DEVWAY 			  = 6;
	public static final int P2P_CMD_TYPE_ID_CLOSE_DEVWAY 			  = 7;
	public static final int P2P_CMD_TYPE_ID_GET_DEVWAY_STATUS 		  = 8;

	public static final int P2P_CMD_TYPE_ID_DEVICE_RESET 		      = 9;
	public static final int P2P_CMD_TYPE_ID_GET_DEVICE_LICENSE_WITH_SN = 10;
	
	public static final String P2P_REOMTE_LOGIN_IP					  = "127.0.0.1";
	/**
	 * Fallback value for mP2PPort, returned by getP2PPort until a GET_PORT command succeeds and
	 * overwrites it.
	 */
	public static final int    DEVICE_REMOTE_DAFAULT_PORT 			  = 8099;

	public static final int	   P2P_CMD_TYPE_ID_GET_PORT				  =	11; 
	public static final int	   P2P_CMD_TYPE_TO_GET_DEV_VERSION		  =	12; 
	public static final int	   P2P_CMD_TYPE_ID_GET_ANDROID_VERSION	  =	13; 
	
	/**
	 * Static and declared before mP2PJniLib, so it already holds false when the singleton is built
	 * during class initialization.
	 */
	private static boolean isInit = false;
	/**
	 * Built eagerly when the class initializes, so the command loop thread starts the first time
	 * the class is used, not when getInstance is first called.
	 */
	private static P2PJniLibInstance mP2PJniLib = new  P2PJniLibInstance();
	
	private  P2PJniLibInstance()
	{
		// Instance field initializers such as mP2PCmdList and mP2PJni run before this constructor
		// body, so the new thread never sees a null list or interface.
		startP2PCommandLoop();
		LOG.writeMsg(this, 512,"Init P2PJniLibInstance !  __P2PJniLibInstance__");
	}
	
	/**
	 * Written by the loop thread in recallHandleWithCmdSuccess and read by getP2PPort from any
	 * thread without a lock.
	 */
	private int mP2PPort = DEVICE_REMOTE_DAFAULT_PORT;
	public static P2PJniLibInstance getInstance()
	{
		return mP2PJniLib;
	}
	
	private P2PJNIInterface mP2PJni = new P2PJNIInterface();// p2p brige interface 
	/**
	 * Shared FIFO queue: appended to by the request methods and drained by the loop thread, each
	 * side only inside synchronized blocks on this instance.
	 */
	private List<P2PCmdInfoBean> mP2PCmdList = new ArrayList<P2PCmdInfoBean>();//command lists
	
	public void initJniLibInstance()
	{
		// Passes this instance as the handler, so the init result arrives in
		// recallHandleWithCmdSuccess or recallHandleWithCmdFail below.
		initP2PLib(getP2PAccount(), POWER7_PASSWD, this);//init p2p lib 
	}
	
	public void initSetAndroidVer()
	{
		setAndroidVer(this);//set the android version
	}
	
	public void initSetDevVer()
	{
		setDevVer(this);//set the device version
	}
	
	private static final String POWER7_ACCOUNT_HEAD = "POWER7_";
	private static final String POWER7_PASSWD = "11111111";
	/**
	 * get the only p2p account id-number _ combination with power7_ + device id-number
	 */
	public String getP2PAccount()
	{
		// The account is the prefix followed by the device ID, falling back to the Android ID when
		// the device ID is null; if both are null, string concatenation yields the prefix followed
		// by "null".
		String remoteAccount = "";
		LOG.writeMsg(this, 512,"Return the p2p account info by deviceID   __getP2PAccount__");
		remoteAccount = UtilTools.getDevicesID(WDApplication.getInstance());
		if(null == remoteAccount)
		{
			remoteAccount = UtilTools.getAndroidID(WDApplication.getInstance());
		}
		LOG.writeMsg(this, 512,"Return the generate a unique account info is : " + POWER7_ACCOUNT_HEAD + remoteAccount + " __getP2PAccount__");
		return (POWER7_ACCOUNT_HEAD + remoteAccount);
	}
	
	/**
	 * get the remote access port
	 */
	public int getP2PPort()
	{
		return this.mP2PPort;
	}
	
	
	@Override
	public void recallHandleWithCmdSuccess(P2PCmdInfoBean p2PCmdInfo , Object retObj)// recall handle thread
	{
		
		// Runs on the loop thread while it holds the instance lock; only INIT_LIB and GET_PORT
		// change state here, and every other type is ignored.
		if(p2PCmdInfo.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_INIT_LIB)
		{
			isInit = true;
			// The lock is reentrant and already held by the loop thread, so this appends GET_PORT
			// without blocking, and the drain loop's size check picks it up in the same pass right
			// after the init bean is removed.
			getRemoteAccessPort(this);
			LOG.writeMsg(this, 512,"Recall success,already init  __recallHandleWithCmdSuccess__");
		}else if(p2PCmdInfo.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_PORT)
		{
			// The loop hands the port over as String.valueOf(nRet), so a native return of 8099
			// arrives as "8099" and is parsed back to 8099.
			mP2PPort = Integer.parseInt((String) retObj);
			LOG.writeMsg(this, 512,"Recall success,get port success, mP2PPort : " + mP2PPort + "  ___recallHandleWithCmdSuccess__");
			// Runs only after a port has been obtained, so the device list and binding work start
			// after init and port lookup have both succeeded.
			P2PServerDeviceListInstance.getInstance().initSerDevListInstance();
			P2PBindNodeListInstance.getInstance().startNextBindingThread(); //start bind device thread
		}
		
	}
	
	@Override
	public void recallHandleWithCmdFail(P2PCmdInfoBean p2PCmdInfo , long errCode)
	{
		
		if(p2PCmdInfo.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_INIT_LIB)
		{
			// A failed init leaves isInit false, so a later initP2PLib call queues init again, and
			// no port request is queued on this path.
			isInit = false;
			LOG.writeMsg(this, 512,"Recall failded,already init  __recallHandleWithCmdFail__");
		}else if(p2PCmdInfo.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_PORT)
		{
			LOG.writeMsg(this, 512,"Recall failed, get port = failed!  __recallHandleWithCmdFail__");
		}
		
		
	}
	
	/**
	 * initial p2p jni lib
	 */
	public void initP2PLib(String account , String pass , IP2PCmdRecallHandle recHandleObj)
	{
		
		synchronized(this)
		{
			// isInit turns true only when the loop reports a successful init, so this guard stops
			// only init requests made after that; requests made earlier each queue their own
			// INIT_LIB bean.
			if(!isInit)
			{
				P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
				// The account goes in as the L param and the password as the W param, which the
				// loop passes in that order to PjsuaInit.
				cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_INIT_LIB, account, pass,recHandleObj);
				mP2PCmdList.add(cmdInfoBean);			
				LOG.writeMsg(this, 512,"Init p2p lib , and add lib  to task list!  __initP2PLib__");
			}else
			{
				LOG.writeMsg(this, 512,"Already inited p2p lib and added lib  to task list, and return!  __initP2PLib__");
			}
			

		}
		
	}
	
	
	/**
	 * set android device version
	 */
	public void setDevVer(IP2PCmdRecallHandle recHandleObj)
	{
		
		synchronized(this)
		{			
			LOG.writeMsg(this, 512,"Add  device's vender information to task list!  __setDevVer__");
			P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
			// Uses the type-only overload, so the bean carries no string parameters; the loop
			// builds the manufacturer and model string itself when it runs the command.
			cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_TO_GET_DEV_VERSION, recHandleObj);
			mP2PCmdList.add(cmdInfoBean);			
		}
		
	}
	
	
	/**
	 * set android version
	 */
	public void setAndroidVer(IP2PCmdRecallHandle recHandleObj)
	{
		
		synchronized(this)
		{
			P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
			cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_GET_ANDROID_VERSION, recHandleObj);
			mP2PCmdList.add(cmdInfoBean);			
			LOG.writeMsg(this, 512,"Add  device's version information to task list!  __setAndroidVer__");
		}		
		
	}
	
	/**
	 * destroy p2p lib
	 */
	public void destroyP2PLib(IP2PCmdRecallHandle recHandleObj)
	{
		synchronized(this)
		{
			P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
			cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_DESTORY_LIB, recHandleObj);
			mP2PCmdList.add(cmdInfoBean);
			LOG.writeMsg(this, 512,"Add  destroy p2p lib  to task list!  __destroyP2PLib__");
		}

	}
	
	/**
	 * accept get p2p server device list info
	 */
	public void acceptP2PServerDeviceList(IP2PCmdRecallHandle recHandleObj)
	{
		synchronized(this)
		{
			P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
			cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_ACCEPT_DEVLIST,recHandleObj);
			mP2PCmdList.add(cmdInfoBean);
			
			LOG.writeMsg(this, 512,"Add get server's port connect device's list command to task list!  __acceptP2PServerDeviceList__");
		}
			
	}	
	
	/**
	 * bind device with patrol server
	 */
	public void bindDeviceWithP2PServer(String serverDeviceID,String serverDeviceLicense, IP2PCmdRecallHandle recHandleObj)
	{
		
		synchronized(this)
		{
			// The license is written to the log as "***" so its value is kept out of log output;
			// the other request methods that take a license do the same.
			LOG.writeMsg(this, 512,"Add  bind device to server command to task list ! serverDeviceID ： " 
							+ serverDeviceID + ", serverDeviceLicense : ***  __bindDeviceWithP2PServer__");
			
			P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
			cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_BIND_DEVICE ,serverDeviceID, serverDeviceLicense, recHandleObj);
			mP2PCmdList.add(cmdInfoBean);
		}
			
	}
	
	/**
	 * unbind p2p server device
	 */
	public void unBindDeviceWithP2PServer(String serverDeviceID , IP2PCmdRecallHandle recHandleObj)
	{
		
		synchronized(this)
		{
			LOG.writeMsg(this, 512,"Add  unbind device to server command to task list ! serverDeviceID ： " 
					+ serverDeviceID + "  __unBindDeviceWithP2PServer__");
			
			P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
			cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_UNBIND_DEVICE, serverDeviceID, recHandleObj);
			
			mP2PCmdList.add(cmdInfoBean);
		}
			
	}
	
	/**
	 * open the device way
	 */
	public void openP2PWayWithDevice(String serverDeviceID,String serverDeviceLicense, IP2PCmdRecallHandle recHandleObj)
	{
		synchronized(this)
		{
			P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
			cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_OPEN_DEVWAY ,serverDeviceID, serverDeviceLicense, recHandleObj);
			
		    mP2PCmdList.add(cmdInfoBean);
		    
		    LOG.writeMsg(this, 512,"Add open device and client burrow command to task list."
					+ "serverDeviceID ： " + serverDeviceID + ", serverDeviceLicense : ***  __openP2PWayWithDevice__");
		}
		
	}
	
	/**
	 * close the device way with device
	 */
	public void closeP2PWayWithDevice(String serverDeviceID , String serverDeviceLicense , IP2PCmdRecallHandle recHandleObj)
	{
		synchronized(this)
		{
			P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
			cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_CLOSE_DEVWAY,serverDeviceID , serverDeviceLicense , recHandleObj);
			mP2PCmdList.add(cmdInfoBean);
			
			LOG.writeMsg(this, 512,"Add  close device and client burrow  to task list ! serverDeviceID ： " 
					+ serverDeviceID + ", serverDeviceLicense : ***  __closeP2PWayWithDevice__");
		}
		
	}
	
	/**
	 * close the device way with device
	 * 
	 * @param cmdID command id stored with the task
	 */
	public void closeP2PWayWithDevice(int cmdID,String serverDeviceID , String serverDeviceLicense , IP2PCmdRecallHandle recHandleObj)
	{
		synchronized(this)
		{
			P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
			// This overload also stores cmdID in the bean, so the handler can read it back through
			// getP2PTaskCmdID to tell close requests apart; the other request methods leave it at
			// 0.
			cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_CLOSE_DEVWAY,cmdID,serverDeviceID , serverDeviceLicense , recHandleObj);
			mP2PCmdList.add(cmdInfoBean);
			
			LOG.writeMsg(this, 512,"Add close device and client burrow  to task list ! cmdID : "+ cmdID + ", serverDeviceID ： " 
					+ serverDeviceID + ", serverDeviceLicense : ***  __closeP2PWayWithDevice__");

		}
		
	}
	
	/**
	 * get p2p way connect info with device
	 */
	public void getP2PWayConnectStatus(String serverDeviceID , String serverDeviceLicense , IP2PCmdRecallHandle recHandleObj)
	{
		synchronized(this)
		{
			P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
			
			cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_GET_DEVWAY_STATUS,serverDeviceID , serverDeviceLicense , recHandleObj);
			
			LOG.writeMsg(this, 512,"ServerDeviceID : " + serverDeviceID + ", serverDeviceLicense : ***  __getP2PWayConnectStatus__");
			mP2PCmdList.add(cmdInfoBean);
			
			LOG.writeMsg(this, 512,"Add get burrow status command to task list serverDeviceID ： " 
					+ serverDeviceID + ", serverDeviceLicense : ***  __getP2PWayConnectStatus__");

		}
		
	}
	
	/**
	 * reset the P2P lib
	 */
	public void resetP2PLib(String serverDeviceID , String serverDeviceLicense ,IP2PCmdRecallHandle recHandleObj)
	{
		synchronized(this)
		{					
			P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
			cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_DEVICE_RESET,serverDeviceID , serverDeviceLicense , recHandleObj);
			mP2PCmdList.add(cmdInfoBean);
			
			LOG.writeMsg(this, 512,"Add When the network is switched P2P lib reset  to task list ! serverDeviceID ： " 
					+ serverDeviceID + ",serverDeviceLicense : ***  __resetP2PLib__");

		}
	
	}
	
	/**
	 * get device id and license with sn
	 * 
	 * @param sn _ sn of device
	 */
	public void getDeviceIDAndLicenseWithSN(String  sn , IP2PCmdRecallHandle recHandleObj)
	{
		synchronized(this)
		{
			LOG.writeMsg(this, 512,"Add get deviceID and License by SN command to task list ! sn ： " 
					+ sn + "  __getDeviceIDAndLicenseWithSN__");
			
			P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
			// The SN travels as the L param and the W param is an empty string; the loop reads
			// only the L param for this type.
			cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_GET_DEVICE_LICENSE_WITH_SN,sn,"", recHandleObj);
			mP2PCmdList.add(cmdInfoBean);
		}
		
	}

	/**
	 * Uses the type-only overload; the port comes back from the native call, not from the bean.
	 */
	public void getRemoteAccessPort(IP2PCmdRecallHandle recHandleObj)
	{
		
		synchronized(this)
		{
			P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
			cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_GET_PORT, recHandleObj);
			mP2PCmdList.add(cmdInfoBean);
			LOG.writeMsg(this, 512,"Add get remote access port  to task list!  __getRemoteAccessPort__");
		}
				
	}

	
	/**
	 * start p2p command run loop 
	 */
	public void startP2PCommandLoop()
	{
		LOG.writeMsg(this, 512,"Circulation handler command thread(circulation time 100ms)  __startP2PCommandLoop__");
		
		
		// The thread runs for the life of the process unless it is interrupted; an
		// InterruptedException ends the loop for good and nothing restarts it.
		Thread th = new Thread(new Runnable() 
		{
			
		 	@Override
		 	public void run() 
		  	{
				try
				{
					while(true)
					{
						// Holding the lock for the whole drain makes request methods on other
						// threads block until the list is empty, so they never modify it while the
						// loop reads it.
						synchronized(P2PJniLibInstance.this)
						{
							// Re-checks the size after every command, so beans appended by
							// handlers during this pass, such as the GET_PORT queued after init,
							// are run before the lock is released.
							while(0 != mP2PCmdList.size())
							{
								// The head is read but stays in the list until its command has
								// finished and been reported, so the list is never empty while a
								// command is running.
								P2PCmdInfoBean cmdInfoBean = mP2PCmdList.get(0);              
								
								int nRet = 0;//return code of the p2p interface call
								
								if(cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_INIT_LIB )
								{
									nRet = mP2PJni.PjsuaInit(cmdInfoBean.getLParam(), cmdInfoBean.getWParem());
								}else if(cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_DESTORY_LIB)
								{
									nRet = mP2PJni.PjsuaDestroy();
								}else if(cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_ACCEPT_DEVLIST)
								{
									// The native call fills this fresh object, which is handed to
									// the handler only when nRet is 0; on any other value the
									// handler gets nRet as the error code.
									P2PBindNodeList nodeList = new P2PBindNodeList();
									nRet = mP2PJni.PjsuaGetlist(nodeList);
									
									if(0 == nRet)
									{
										cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdSuccess(cmdInfoBean, nodeList);
									}else
									{
										cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdFail(cmdInfoBean,nRet);
									}									
								}else if(cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_BIND_DEVICE)
								{	
									nRet = mP2PJni.PjsuaBind(cmdInfoBean.getLParam() , cmdInfoBean.getWParem());
								}
								else if(cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_UNBIND_DEVICE)
								{
									nRet = mP2PJni.PjsuaUnbind(cmdInfoBean.getLParam());
								}
								else if(cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_OPEN_DEVWAY)
								{
									nRet = mP2PJni.PjsuaDestDeviceInit(cmdInfoBean.getLParam() , cmdInfoBean.getWParem());
								}
								else if(cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_CLOSE_DEVWAY)
								{
									nRet = mP2PJni.PjsuaDestDeviceDestroy(cmdInfoBean.getLParam() , cmdInfoBean.getWParem());
								}
								else if(cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_DEVWAY_STATUS)
								{
									P2POpenWayStatus openWayStatus = new P2POpenWayStatus();
									nRet = mP2PJni.PjsuaDestDeviceStatus(openWayStatus,cmdInfoBean.getLParam() , cmdInfoBean.getWParem());
									
									if(0 == nRet)
									{
										cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdSuccess(cmdInfoBean, openWayStatus);
									}else
									{
										cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdFail(cmdInfoBean,nRet);
									}
								}
								else if(cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_DEVICE_RESET)
								{
									mP2PJni.PjsuaDeviceReset();
								}
								else if(cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_DEVICE_LICENSE_WITH_SN)
								{
									TempRemoteInfoFormSN remoteInfo = new TempRemoteInfoFormSN();
									nRet = mP2PJni.PjsuaGetDeviceAndLicenseWithSN(remoteInfo,cmdInfoBean.getLParam());
									
									if(0 == nRet)
									{
										cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdSuccess(cmdInfoBean, remoteInfo);
									}else
									{
										cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdFail(cmdInfoBean,nRet);
									}
								}
								else if(cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_PORT)
								{
									nRet = mP2PJni.PjsuaGetWebPort();
									
									// Any value of 0 or more counts as a port and is passed on as
									// a string; a negative value is passed to the fail handler as
									// the error code.
									if(nRet > -1)
									{
										cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdSuccess(cmdInfoBean, String.valueOf(nRet));
									}else
									{
										cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdFail(cmdInfoBean,nRet);
									}
								}
								else if(cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_ANDROID_VERSION)
								{								
									// Builds the version string from the release name, for example
									// "android " followed by the value of Build.VERSION.RELEASE.
									nRet = mP2PJni.PjsuaSetAndroidVer("android " + Build.VERSION.RELEASE);
								}else if(cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_TO_GET_DEV_VERSION)
								{
									// Sends the manufacturer and model joined by one space.
									nRet = mP2PJni.PjsuaSetDevVer(android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
								}
								
								//commands without their own recall report the plain result code
								if(!(cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_ACCEPT_DEVLIST ||
										 cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_DEVICE_RESET ||
										 cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_DEVICE_LICENSE_WITH_SN ||
										 cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_DEVWAY_STATUS ||
										 cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_PORT	 ))
								{
									if(0 == nRet)
									{
										cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdSuccess(cmdInfoBean, null);
									}else
									{
										cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdFail(cmdInfoBean,nRet);
									}
								}		

								// P2PCmdInfoBean does not override equals, so this removes by
								// identity; because the bean was taken from index 0, the head is
								// what gets removed.
								mP2PCmdList.remove(cmdInfoBean);
							}
						}
						
						// The sleep happens outside the synchronized block, so the lock is free
						// during this 100 ms pause and request methods can add commands before the
						// next drain.
						Thread.sleep(100);
					}	
				}catch(InterruptedException e1)
				{
					e1.printStackTrace();
				}
		
		  	}
		});
		
		th.start();
	}
}
