// says hello
function hello() { return "a\"b" + 'c'; }
