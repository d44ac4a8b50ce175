package com.solmevel.common.utils;

/**
 * Numeric error codes. GetRecErrorInfo compares incoming codes against these fields with ==, so
 * each field's value, not its name, decides which message is shown.
 */
public class ErrorInfo {
	/*
	 * 以下定义用来表示设备错误状态码
	 */
	public static long METHOD_NOT_ALLOWED = 405; //method not allow 
	public static long METHOD_NOT_FOUND = 404; 	 //method not found

	/**
	 * Same value as ERROR_CODE_HTTP_HEADER_RESPONSE, so a code of 20000005 matches both fields.
	 */
	public static long IDC_STRING_DEVICE_ERROE_20000005 = 20000005; //http response header

	public static long IDC_STRING_DEVICE_ERROR_20101602 = 20101602; //network port exceed five number
	public static long IDC_STRING_DEVICE_ERROE_20103209 = 20103209; //%s device timeout
	public static long IDC_STRING_DEVICE_ERROE_20000001 = 20000001; //parameter fault
	public static long IDC_STRING_DEVICE_ERROE_20104000 = 20104000; //no password
	public static long IDC_STRING_DEVICE_ERROE_20104001 = 20104001; //username or password error
	public static long IDC_STRING_DEVICE_ERROE_20104002 = 20104001; //incorrect user or password
	public static long IDC_STRING_DEVICE_ERROE_20104010 = 20104010; //permission denied
	public static long IDC_STRING_DEVICE_ERROE_20104011 = 20104011; //account lockedout
	public static long IDC_STRING_DEVICE_ERROE_20104012 = 20104012; //host denied
	public static long IDC_STRING_DEVICE_ERROE_20104013 = 20104013; //too many login attemps
	public static long IDC_STRING_DEVICE_ERROE_20104014 = 20104014; //Account lockedout
	public static long IDC_STRING_DEVICE_ERROE_20104030 = 20104030; //Guest Account denied
	public static long IDC_STRING_DEVICE_ERROE_20104031 = 20104031; //Guest Account locked out
	public static long IDC_STRING_DEVICE_ERROE_20104032 = 20104032; //Guest Host denied
	public static long IDC_STRING_DEVICE_ERROE_20104033 = 20104033; //Guest Access Disabled
	public static long IDC_STRING_DEVICE_ERROE_20104040 = 20104040; // Redirect
	public static long IDC_STRING_DEVICE_ERROE_20104100 = 20104100; //Camera account denied
	public static long IDC_STRING_DEVICE_ERROE_20104110 = 20104110; // Maxi User Limited
	public static long IDC_STRING_DEVICE_ERROE_20104111 = 20104111; // Maxi User Limited
	public static long IDC_STRING_DEVICE_ERROE_20104120 = 20104120; //Camera session expired
	public static long IDC_STRING_DEVICE_ERROE_20104200 = 20104200; // Wrong CGI format,Please contact with FAE
	public static long IDC_STRING_DEVICE_ERROE_20104201 = 20104201; // session expired
	public static long IDC_STRING_DEVICE_ERROE_20104210 = 20104210; //Command not found
	public static long IDC_STRING_DEVICE_ERROE_20104211 = 20104211; // Wrong Format
	public static long IDC_STRING_DEVICE_ERROE_20104220 = 20104220; // System error,Please try again later
	public static long IDC_STRING_DEVICE_ERROE_20104230 = 20104230; // Please retry later
	public static long IDC_STRING_DEVICE_ERROE_20104240 = 20104240; // Event couldn't find
	public static long IDC_STRING_DEVICE_ERROE_20104241 = 20104241; // Wcc connect to remote fail
	public static long IDC_STRING_DEVICE_ERROE_20104242 = 20104242; // No wcc server to support,Please check cgi error
	public static long IDC_STRING_DEVICE_ERROE_20104243 = 20104243; // No wcc server response
	
	/*
	 * 以下定义来用错误消息传递更新错误信息
	 */
	public static long ERROR_CODE_DEVICE_OFFLNE = 20000001;
	public static long ERROR_CODE_DEVICE_NOEXIST = 20000002;// 设备不存在
	public static long ERROR_CODE_HTTP_CONNECT = 20000003;// 连接失败
	public static long ERROR_CODE_HTTP_HEADER_REQUIRE = 20000004;// HTTP头部发送请求出错
	public static long ERROR_CODE_HTTP_HEADER_RESPONSE = 20000005;// HTTP头部接收请求出错
	public static long ERROR_CODE_HTTP_CONTEXT_RECEIVE = 20000006;// HTTP头部接收请求出错
	public static long ERROR_CODE_UPLOAD_FILE_OPEN = 20000007;// 文件上传打开文件失败
	public static long ERROR_CODE_UPLOAD_FILE_FRONT = 20000008;// 文件上传所以请求出错
	public static long ERROR_CODE_UPLOAD_FILE_BODY = 20000009;// 文件上传所以请求出错
	public static long ERROR_CODE_UPLOAD_FILE_STREAM = 20000010;// 文件上传所以请求出错
	public static long ERROR_CODE_UPLOAD_FILE_BEHIND = 20000011;// 文件上传所以请求出错
	public static long ERROR_CODE_DOWN_FILE_OPEN = 20000012;// 下载打开文件失败
	public static long ERROR_CODE_DOWN_FILE_RECEIVE = 20000013;// 下载过程中，接收文件流错
	public static long ERROR_CODE_COMMAND_EXCEPTION = 20000014;// 查询时结果正确，但是命令超时
	public static long ERROR_CODE_EXIT_THREAD = 20000015;// 终止线程
	/**
	 * 20100000 lies outside the 200000xx block. GetRecErrorInfo gives it the same message as
	 * 20104030.
	 */
	public static long ERROR_CODE_NO_USERNAME_LOGIN = 20100000;// 没有用户名登录
	public static long ERROR_CODE_REMOTE_LOGIN_FAILED = 20000101;// 远程登录失败

	/**
	 * These login codes have nine digits, so they never collide with the eight-digit device codes
	 * above. 201406008 still fits in an int, so the L suffix is not needed for range.
	 */
	public static long ERROR_SUA_INV_CONNECT = 201406001L; // 登录失败,连接服务器失败
	public static long ERROR_SUA_INV_INVEXIST = 201406002L; // 登录失败,链接已关闭,请稍后再连接
	public static long ERROR_SUA_INV_DEVICE_OFFLINE = 201406003L; // 登录失败,目标设备离线
	public static long ERROR_SUA_INV_DEVICE_TIMEOUT = 201406004L; // 登录失败,连接服务器失败
	public static long ERROR_SUA_INV_TIMEOUT = 201406005L; // 登录失败，连接超时
	public static long ERROR_SUA_INV_SIPERR = 201406006L; // 登录失败,系统错误
	public static long ERROR_SUA_INV_SIP_TERR = 201406007L; // 登录失败,服务器返回错误
	public static long ERROR_SUA_INV_ICE_TIMEOUT = 201406008L; // 登录失败,连接失败
}
