package com.altetro.moyou.bean;

/**
 * Posted (sticky) after a login succeeds. Carries no data.
 */
public class LoginSuccessEvent {
}
