package unnamed;

public class AddTokenModel
{
}
