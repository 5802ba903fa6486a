package com.chat.redenvelop.model;

import java.io.Serializable;

public class EnvelopeDetail implements Serializable {
}
