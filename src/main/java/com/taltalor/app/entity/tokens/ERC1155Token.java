package com.taltalor.app.entity.tokens;

public class ERC1155Token extends Token
{
}
