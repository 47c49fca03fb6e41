package com.altetro.moyou.bean;

/**
 * 收到alias获取成功
 *
 */
public class PushSetAliasEvent {

}
