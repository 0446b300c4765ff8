package com.prilevo.plantpro.entity;

/**
 * A CIQ code row (ciqInfo of /app/inspection/ciq/version1); the text shown and sent is
 * DictEntity's content.
 */
public class CiqEntity extends DictEntity {
}
