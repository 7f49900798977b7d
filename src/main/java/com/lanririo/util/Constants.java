/*
 * Holds app-wide values: server base URLs, client credentials, activity request codes and media
 * type codes. Many fields are static but not final, so any code can reassign them at runtime, and
 * later readers then see the new value.
 */
package com.lanririo.util;

public class Constants {



	public  static final boolean API = true;

	public static String AUDIO_PATH = "";

	public static String AVATAR_KEY = "user.avatar";

	public static String FINE_KEY = "user.is.fineofficer";

	public static final int CODE_DOCUMENT = 22;

	public static String SOCKET_URL  = "https://chat.portal.example/";

	public static String FILE_URL  = "https://chat.portal.example/";

	public static String AUDIO_URL  = "https://chat.portal.example/";

	public static String IMAGE_URL  = "https://chat.portal.example/";

	public static String VIDEO_URL  = "https://chat.portal.example/";

	public static String APP_URL  = "https://app.portal.example/api/api/";

	public static String API_URL  = "https://chat.portal.example/api/";

	public static final String TAG = "LanriRio.class-->";

	/**
	 * This app's credentials at the chat server, sent as the ClientId and ClientSecret headers of
	 * loginOrRegister.
	 */
	public static String CLIENT_ID = "com.belnovan.psbd";

	public static String CLIENT_SECRET = "psbd-chat-client";

	/**
	 * Request codes 11, 22 (CODE_DOCUMENT), 33 and 44 are all distinct values.
	 */
	public static final int _CAMERA_REQUEST = 11;

	public static final int _VIDEO_REQUEST = 33;

	public static final int _AUDIO_REQUEST = 44;

	public static final int TYPE_IMAGE = 1;

	public static final int TYPE_VIDEO = 2;

	public static final int TYPE_AUDIO = 3;



}
