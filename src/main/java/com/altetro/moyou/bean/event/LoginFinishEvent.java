/*
 * Empty marker class: an instance carries no data, only its type.
 */
package com.altetro.moyou.bean.event;

public class LoginFinishEvent {

}
