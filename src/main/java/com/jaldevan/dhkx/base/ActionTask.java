/*
 * Abstract unit of work; subclasses put their action in run.
 */
package com.jaldevan.dhkx.base;

public abstract class ActionTask {

    public abstract void run();

}
