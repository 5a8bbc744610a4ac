package com.zalviren.carbon.model.event;

/**
 * Posted when the set of stored sessions changed, so searches over them run again.
 */
public class UpdateSessionListEvent {
}
