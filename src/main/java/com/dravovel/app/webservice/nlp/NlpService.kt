package com.dravovel.app.webservice.nlp

/**
 * Retrofit API of the NLP server; no call of it is used yet.
 */
interface NlpService
