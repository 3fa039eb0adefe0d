package com.android.game.entity;

// 跳扫一扫
public class QREvent {
}
