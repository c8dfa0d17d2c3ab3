/*
 * Base for parcelable responses that carry a success flag and one parcelable payload of type T;
 * the parcel holds a success byte followed by the payload, read back in that order.
 */
package com.jalvaro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.ParameterizedType;

public abstract class BaseResponse <T extends Parcelable> implements Parcelable {

    private boolean success;
    private T data;

    protected BaseResponse(Parcel in) {
        success = in.readByte() != 0;
        // T is read from the subclass's generic superclass, so a subclass must extend BaseResponse
        // directly with a concrete type argument, or this cast fails.
        Class<?> dataClass = (Class<?>)((ParameterizedType)getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        data = in.readParcelable(dataClass.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean getSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        String returnString = "Success:" + String.valueOf(success);
        return returnString;
    }
}
