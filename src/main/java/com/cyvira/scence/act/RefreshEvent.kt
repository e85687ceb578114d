package com.cyvira.scence.act

/**
 * Posted on the EventBus when the cached pictures change.
 */
class RefreshEvent
