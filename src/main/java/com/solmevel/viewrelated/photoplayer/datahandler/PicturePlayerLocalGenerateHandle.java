/*
 * Picture generate handle for local file nodes; it uses every inherited thumb step unchanged.
 */
package com.solmevel.viewrelated.photoplayer.datahandler;

public class PicturePlayerLocalGenerateHandle extends PicturePlayerGenerateHandle {
	
}
