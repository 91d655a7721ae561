/*
 * Stand-in for the MobTech MobSDK callback type, which no registry serves.
 */
package com.mob;

public abstract class OperationCallback<T> {

    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable t);
}
