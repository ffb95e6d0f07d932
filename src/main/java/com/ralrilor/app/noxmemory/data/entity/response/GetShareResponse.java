/*
 * Carries the shared reminders, categories and events as three lists of the bean types nested in
 * UploadShareEventSetRequest, and lets the whole set move between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor work as a pair and must handle the lists in
 * the same order: reminds, categorys, events.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.data.entity.request.UploadShareEventSetRequest;

import java.util.List;

public class GetShareResponse extends BaseResponse<GetShareResponse> implements Parcelable {

    public List<UploadShareEventSetRequest.RemindsBean> reminds;
    public List<UploadShareEventSetRequest.CategorysBean> categorys;
    public List<UploadShareEventSetRequest.EventsBean> events;

    /**
     * Leaves all three lists null until a setter assigns them.
     */
    public GetShareResponse() {}

    public List<UploadShareEventSetRequest.CategorysBean> getCategorys() {
        return categorys;
    }

    public List<UploadShareEventSetRequest.EventsBean> getEvents() {
        return events;
    }

    public List<UploadShareEventSetRequest.RemindsBean> getReminds() {
        return reminds;
    }

    public void setCategorys(List<UploadShareEventSetRequest.CategorysBean> categorys) {
        this.categorys = categorys;
    }

    public void setEvents(List<UploadShareEventSetRequest.EventsBean> events) {
        this.events = events;
    }

    public void setReminds(List<UploadShareEventSetRequest.RemindsBean> reminds) {
        this.reminds = reminds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the three lists go into the parcel, and only in this order, so any state kept by
        // BaseResponse is missing from the recreated copy. A null list is written as a -1 marker
        // and read back as null.
        parcel.writeTypedList(this.reminds);
        parcel.writeTypedList(this.categorys);
        parcel.writeTypedList(this.events);
    }

    public GetShareResponse(Parcel in) {
        // Reads must follow the write order above. Swapping two lines would hand one list's data
        // to another bean type's CREATOR. Each list comes back as a new ArrayList.
        this.reminds = in.createTypedArrayList(UploadShareEventSetRequest.RemindsBean.CREATOR);
        this.categorys = in.createTypedArrayList(UploadShareEventSetRequest.CategorysBean.CREATOR);
        this.events = in.createTypedArrayList(UploadShareEventSetRequest.EventsBean.CREATOR);
    }


    public static final Creator<GetShareResponse> CREATOR = new Creator<GetShareResponse>() {
        @Override
        public GetShareResponse createFromParcel(Parcel source) {
            return new GetShareResponse(source);
        }

        @Override
        public GetShareResponse[] newArray(int size) {
            return new GetShareResponse[size];
        }
    };
}
