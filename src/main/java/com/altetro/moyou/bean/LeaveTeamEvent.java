package com.altetro.moyou.bean;

/**
 * 退出车队
 */
public class LeaveTeamEvent {

}
