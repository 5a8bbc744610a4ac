package com.zalviren.carbon.model.base;

/**
 * A row of the shake results: a section Header or a found User. The list mixes both, so the
 * adapter tells them apart by their class.
 */
public interface ShakerResultItem {
}
