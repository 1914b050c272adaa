package com.sk.upgrade.listener;

/**
 * General interface for all list item subclasses
 */
public interface ListItem {

}
