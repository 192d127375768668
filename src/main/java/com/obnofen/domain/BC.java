package com.obnofen.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's business context: the session of the signed-in member with the ids of the items
 * already read, the base of the shared links and the server folder the next upload goes to.
 */
public class BC {

	/**
	 * Base of the links put into shares (pages under Share/); a setting like C.baseUrl.
	 */
	public static String SHARE_URL = "http://127.0.0.1:8080/";

	/**
	 * The server folder of the next picture upload (e.g. "MemberImgPath"), set just before the
	 * picture is chosen.
	 */
	public static String uploadType = "";

	public static Session session = new Session();

	/**
	 * The member signed in (null when nobody is) and the ids of the questions, knowledge items,
	 * news and equipment read in this run, which the lists show as read.
	 */
	public static class Session {
		public MemberInfo m;
		public List<String> questionsRead = new ArrayList<String>();
		public List<String> knowledgeRead = new ArrayList<String>();
		public List<String> informationRead = new ArrayList<String>();
		public List<String> equipmentRead = new ArrayList<String>();

		/**
		 * Signs the member out; the read lists stay.
		 */
		public void clear() {
			m = null;
		}

		/**
		 * Forgets what was read.
		 */
		public void clearList() {
			questionsRead.clear();
			knowledgeRead.clear();
			informationRead.clear();
			equipmentRead.clear();
		}
	}
}
