package com.lantaza.room.backstage.web;

/**
 * 组织服务器的令牌请求，与 AsynhttpSever 相同的表单请求方式。
 */
public class AsynhttpToken extends AsynhttpSever {
}
