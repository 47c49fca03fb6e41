package com.altetro.moyou.bean;

/**
 * <p>发帖成功事件</p>
 */
public class PublishSuccessEvent {
}
