/*
 * Keeps two static, process-wide maps of strings per conversation id, filled on the first lookup
 * from ChatApplication.mDb and reused after that.
 */
package com.lanririo.ui_improve.chatlist;

import com.lanririo.app.ChatApplication;

import java.util.HashMap;

public class UserCache {
	private static HashMap<Integer,String> userCache=new HashMap<Integer,String>();
	private static HashMap<Integer,String> phoneNumberCache=new HashMap<Integer,String>();
	/**
	 * Empties only userCache; phoneNumberCache keeps its entries.
	 */
	public static void clear()
	{
		userCache.clear();
	}
	/**
	 * A non-numeric id throws in parseInt; the exception is printed and nothing is removed.
	 */
	public static void resetUser(String userID)
    {
        try
        {
            int id=Integer.parseInt(userID);
            if(userCache.containsKey(id))
            {
                userCache.remove(id);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }




	/**
	 * A database exception returns "Unknown" without caching it, so the next call tries the
	 * database again; a null result is stored, but a stored null still counts as a miss.
	 */
	public static String getUserName(int conversationID)
	{
		String userName = userCache.get(conversationID);
		if(userName == null)
		{
			try
			{
				userName = ChatApplication.mDb.getConversationPhoneNumber(conversationID);
			}
			catch (Exception e)
			{
				return "Unknown";
			}
			userCache.put(conversationID, userName);
		}

		return userName;
	}

	/**
	 * Works like getUserName, but reads getConversationGroupName into phoneNumberCache.
	 */
	public static String getPhoneNumber(int conversationID)
	{
		String mobileNumber = phoneNumberCache.get(conversationID);
		if(mobileNumber == null)
		{
			try
			{
				mobileNumber = ChatApplication.mDb.getConversationGroupName(conversationID);
			}
			catch (Exception e)
			{
				return "Unknown";
			}
			phoneNumberCache.put(conversationID, mobileNumber);
		}

		return mobileNumber;
	}

}
