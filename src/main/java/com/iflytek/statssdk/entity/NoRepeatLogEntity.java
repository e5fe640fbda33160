package com.iflytek.statssdk.entity;

/**
 * A log kept at most once per event type and identity (e.g. one active mark per day).
 */
public class NoRepeatLogEntity extends LogEntity {
    public String identity;
}
