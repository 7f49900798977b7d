package com.lanririo.di;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanririo.data.ChatRepository;
import com.lanririo.data.local.ChatLocalDataSource;
import com.lanririo.data.remote.ChatRemoteDataSource;

/**
 * This Class use to Get the data source repository for use in presenters in ui screens to can
 * using its public method to interact with local/server data
 */
public class Injection {

    /**
     * get data source repository for use chat library function
     * @param context for interact with local database
     * @return the chat repository backed by the remote and local data sources
     */
    @NonNull
    public static ChatRepository provideChatRepository(@NonNull Context context){

        // Both sources are obtained through getInstance with the given context.
        return ChatRepository.getInstance(ChatRemoteDataSource.getInstance(context),
                ChatLocalDataSource.getInstance(context));

    }

    /**
     * Same wiring for the ui_improve package; its classes share names with the ones above, so
     * fully qualified names keep them apart.
     */
    public static com.lanririo.ui_improve.data.ChatRepository provideChatRepository2(@NonNull Context context){

        return com.lanririo.ui_improve.data.ChatRepository.getInstance(com.lanririo.ui_improve.data.remote.ChatRemoteDataSource.getInstance(context),
                com.lanririo.ui_improve.data.local.ChatLocalDataSource.getInstance(context));

    }
}
