package com.prilevo.plantpro.entity;

/**
 * A customs area row (NameInfo of /app/user/customs/namelist/version1); the text shown and sent as
 * "institution" is DictEntity's content.
 */
public class CustomsEntity extends DictEntity {
}
