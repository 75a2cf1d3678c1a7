package com.taltalor.app.entity.tokens;

public class ERC721Ticket extends Token
{
}
