package com.dravovel.app.entity

/**
 * Parsed from assets/config.json; no field of it is read yet.
 */
class Config
