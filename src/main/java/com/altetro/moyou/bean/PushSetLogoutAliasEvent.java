/*
 * Declares no fields or methods, so only its type carries meaning to whoever receives it.
 */
package com.altetro.moyou.bean;

public class PushSetLogoutAliasEvent {

  /**
   * alias设定成功
   * 清空alias，
   */
}
