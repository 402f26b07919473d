/*
 * Retrofit interface declaring two GET endpoints relative to the base URL; each returned Call runs
 * only when executed or enqueued.
 */
package com.nornetro.webwoord.data;

import com.nornetro.webwoord.notification.model.MessageDto;
import com.nornetro.webwoord.streaming.model.BroadcastDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface WebWoordService {

    @GET("ekan/json.asp")
    Call<List<BroadcastDto>> getBroadCastItems();

    @GET("notification.html")
    Call<MessageDto> getNotification();
}
