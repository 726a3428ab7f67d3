package com.tellavia.activity.user.entity;

//我的提问
public class MyAsk {

}
