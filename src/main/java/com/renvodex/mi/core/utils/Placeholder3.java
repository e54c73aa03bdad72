package com.renvodex.mi.core.utils;

public final class Placeholder3 {}
