package com.pelnelio.scm.module.services.model

/** A sub-topic of a contact-us topic. */
class ContactUsSubTopic
