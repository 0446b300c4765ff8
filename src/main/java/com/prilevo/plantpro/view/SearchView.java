package com.prilevo.plantpro.view;

/**
 * 搜索view
 */

public interface SearchView {
}
