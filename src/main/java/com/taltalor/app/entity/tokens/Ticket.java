package com.taltalor.app.entity.tokens;

public class Ticket extends Token
{
}
