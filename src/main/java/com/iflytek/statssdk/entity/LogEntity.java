package com.iflytek.statssdk.entity;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One logged event. eventType is the log type (the app id given to onEvent), eventName its label
 * and never null, content the event's parameters as text.
 */
public class LogEntity {
    /** Row id once stored in the database. */
    public int id;
    public String eventType;
    public String eventName = "";
    public String controlCode;
    public long time;
    public int count = 1;
    public int importance = 2;
    public int timely = 2;
    public String content;
    private boolean inUse;

    public String getControlCode() {
        return controlCode != null ? controlCode : eventType;
    }

    public void setTimely(int timely) {
        this.timely = timely;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    /** Marks the entity as held by a store, so it is not recycled. */
    public void markInUse() {
        inUse = true;
    }

    /** Releases the content of an entity that a store dropped. */
    public void tryRecycle() {
        if (inUse) {
            inUse = false;
            content = null;
        }
    }

    public void writeToParcel(Parcel parcel) {
        parcel.writeInt(this instanceof NoRepeatLogEntity ? 1 : 0);
        parcel.writeInt(id);
        parcel.writeString(eventType);
        parcel.writeString(eventName);
        parcel.writeString(controlCode);
        parcel.writeLong(time);
        parcel.writeInt(count);
        parcel.writeInt(importance);
        parcel.writeInt(timely);
        parcel.writeString(content);
        if (this instanceof NoRepeatLogEntity) {
            parcel.writeString(((NoRepeatLogEntity) this).identity);
        }
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("type", eventType);
        obj.put("name", eventName);
        obj.put("time", time);
        obj.put("count", count);
        obj.putOpt("content", content);
        return obj;
    }

    @Override
    public String toString() {
        return eventType + "/" + eventName + "#" + id;
    }

    public static final class Factory {
        public static LogEntity fromParcel(Parcel parcel) {
            LogEntity entity = parcel.readInt() == 1 ? new NoRepeatLogEntity() : new LogEntity();
            entity.id = parcel.readInt();
            entity.eventType = parcel.readString();
            entity.eventName = parcel.readString();
            entity.controlCode = parcel.readString();
            entity.time = parcel.readLong();
            entity.count = parcel.readInt();
            entity.importance = parcel.readInt();
            entity.timely = parcel.readInt();
            entity.content = parcel.readString();
            if (entity instanceof NoRepeatLogEntity) {
                ((NoRepeatLogEntity) entity).identity = parcel.readString();
            }
            return entity;
        }
    }
}
