function hello() { return 'from test'; }
