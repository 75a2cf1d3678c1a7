package com.taltalor.app.entity.tokens;

public class Attestation extends Token
{
}
