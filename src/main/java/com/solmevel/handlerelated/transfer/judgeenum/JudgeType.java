package com.solmevel.handlerelated.transfer.judgeenum;

/**
 * The checks made before a copy starts, on the side the file comes from (ORIGIN) or goes to
 * (DEST): write permission, whether the file already exists, whether there is room enough.
 */
public enum JudgeType {
	JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit,
	JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit,
	JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST,
	JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST,
	JUDGE_TYPE_ORIGIN_Capacity_Is_Enough,
	JUDGE_TYPE_DEST_Capacity_Is_Enough
}
